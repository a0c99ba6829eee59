// Stands in for the layout solver's guideline widget that GuidelineRun places: an orientation and
// a position given as begin, end (-1 when unset) or percent of the parent.
package unnamed;

public class Guideline extends ConstraintWidget {
    private int orientation;
    private int relativeBegin = -1;
    private int relativeEnd = -1;
    private float relativePercent = -1;

    /** 1 for a vertical guideline, which sets X. */
    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public int getRelativeBegin() {
        return relativeBegin;
    }

    public void setRelativeBegin(int relativeBegin) {
        this.relativeBegin = relativeBegin;
    }

    public int getRelativeEnd() {
        return relativeEnd;
    }

    public void setRelativeEnd(int relativeEnd) {
        this.relativeEnd = relativeEnd;
    }

    public float getRelativePercent() {
        return relativePercent;
    }

    public void setRelativePercent(float relativePercent) {
        this.relativePercent = relativePercent;
    }
}
