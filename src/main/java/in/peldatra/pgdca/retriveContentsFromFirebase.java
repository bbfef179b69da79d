/*
 * Holds one content record as strings: an active flag, duration, flowers, link, name, type, and
 * total and maximum question counts. Counts are kept as text, so callers must parse them before
 * doing arithmetic.
 */
package in.peldatra.pgdca;

public class retriveContentsFromFirebase {

    /**
     * Active and Link are capitalized, while their accessors are still getActive/setActive and
     * getLink/setLink.
     */
    String Active,duration,flowers,Link,name,cType,totQuestions, maxQuestions;
    /**
     * This constructor has package access, so only classes in this package can create an empty
     * instance; the public constructor below sets all eight fields.
     */
    retriveContentsFromFirebase(){

    }
    public retriveContentsFromFirebase(String active, String duration, String flowers, String link, String name, String cType, String totQuestions, String maxQuestions) {
        Active = active;
        this.duration = duration;
        this.flowers = flowers;
        Link = link;
        this.name = name;
        this.cType = cType;
        this.totQuestions = totQuestions;
        this.maxQuestions = maxQuestions;
    }

    public String getActive() {
        return Active;
    }

    public void setActive(String active) {
        Active = active;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getFlowers() {
        return flowers;
    }

    public void setFlowers(String flowers) {
        this.flowers = flowers;
    }

    public String getLink() {
        return Link;
    }

    public void setLink(String link) {
        Link = link;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The accessor keeps the field's lowercase c, as getcType and setcType.
     */
    public String getcType() {
        return cType;
    }

    public void setcType(String cType) {
        this.cType = cType;
    }

    public String getTotQuestions() {
        return totQuestions;
    }

    public void setTotQuestions(String totQuestions) {
        this.totQuestions = totQuestions;
    }

    public String getMaxQuestions() {
        return maxQuestions;
    }

    public void setMaxQuestions(String maxQuestions) {
        this.maxQuestions = maxQuestions;
    }
}
