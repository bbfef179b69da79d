/*
 * Describes one level of a guessing progression: its identity and display strings, its guess
 * counters and a locked flag, all held as given behind plain getters and setters. The counters and
 * the flag are boxed types, so they can be null, and any caller that unboxes them must check
 * first.
 */
package in.peldatra.pgdca.Model;

public class Level {

    String levelId;
    String levelImage;
    String levelName;
    String levelUnlockMessage;
    String levelBackGround;
    /**
     * Counters are Integer, not int, so a level built with the no-argument constructor returns
     * null here, and assigning that to an int throws NullPointerException.
     */
    Integer completedGuessess;
    Integer totalGuessess;
    Integer guessesToComplete;
    /**
     * This Boolean may be null, and using it directly as an if condition unboxes it and throws
     * when it is unset.
     */
    Boolean lockedStatus;

    /**
     * The nine arguments land in field order, with guessesToComplete after totalGuessess, so
     * swapping two Integer arguments still compiles without any warning.
     */
    public Level(String levelId, String levelImage, String levelName, String levelUnlockMessage, String levelBackGround, Integer completedGuessess, Integer totalGuessess, Integer guessesToComplete, Boolean lockedStatus) {
        this.levelId = levelId;
        this.levelImage = levelImage;
        this.levelName = levelName;
        this.levelUnlockMessage = levelUnlockMessage;
        this.levelBackGround = levelBackGround;
        this.completedGuessess = completedGuessess;
        this.totalGuessess = totalGuessess;
        this.guessesToComplete = guessesToComplete;
        this.lockedStatus = lockedStatus;
    }

    public Level() {
    }

    public Integer getGuessesToComplete() {
        return guessesToComplete;
    }

    public void setGuessesToComplete(Integer guessesToComplete) {
        this.guessesToComplete = guessesToComplete;
    }

    public String getLevelId() {
        return levelId;
    }

    public void setLevelId(String levelId) {
        this.levelId = levelId;
    }

    public String getLevelImage() {
        return levelImage;
    }

    public void setLevelImage(String levelImage) {
        this.levelImage = levelImage;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getLevelUnlockMessage() {
        return levelUnlockMessage;
    }

    public void setLevelUnlockMessage(String levelUnlockMessage) {
        this.levelUnlockMessage = levelUnlockMessage;
    }

    public String getLevelBackGround() {
        return levelBackGround;
    }

    public void setLevelBackGround(String levelBackGround) {
        this.levelBackGround = levelBackGround;
    }

    public Integer getCompletedGuessess() {
        return completedGuessess;
    }

    public void setCompletedGuessess(Integer completedGuessess) {
        this.completedGuessess = completedGuessess;
    }

    public Integer getTotalGuessess() {
        return totalGuessess;
    }

    public void setTotalGuessess(Integer totalGuessess) {
        this.totalGuessess = totalGuessess;
    }

    public Boolean getLockedStatus() {
        return lockedStatus;
    }

    public void setLockedStatus(Boolean lockedStatus) {
        this.lockedStatus = lockedStatus;
    }
}
