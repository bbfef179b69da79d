/*
 * Plain holder for one guess: an id, text, an image reference and an answer, all Strings. Values
 * are stored exactly as passed, with no checks or conversion.
 */
package in.peldatra.pgdca.Model;

public class Guesses {
    public String guessId;
    public String guessText;
    public String guessImage;
    public String guessAnswer;

    /**
     * Arguments map in order to id, text, image and answer, and a null stays null.
     */
    public Guesses(String guessId, String guessText, String guessImage, String guessAnswer) {
        this.guessId = guessId;
        this.guessText = guessText;
        this.guessImage = guessImage;
        this.guessAnswer = guessAnswer;
    }

    /**
     * Leaves every field null until it is assigned, either through the setters or directly, since
     * the fields are also public.
     */
    public Guesses() {
    }

    public String getGuessId() {
        return guessId;
    }

    public void setGuessId(String guessId) {
        this.guessId = guessId;
    }

    public String getGuessText() {
        return guessText;
    }

    public void setGuessText(String guessText) {
        this.guessText = guessText;
    }

    public String getGuessImage() {
        return guessImage;
    }

    public void setGuessImage(String guessImage) {
        this.guessImage = guessImage;
    }

    public String getGuessAnswer() {
        return guessAnswer;
    }

    public void setGuessAnswer(String guessAnswer) {
        this.guessAnswer = guessAnswer;
    }
}
