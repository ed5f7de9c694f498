/*
 * Response model for new-item counts, with separate practice and notice entries that each hold a
 * bubble count and a title.
 */
package sapling.motionmodule.model;

import com.google.gson.annotations.SerializedName;

public class FeedNewModel {

    /**
     * SerializedName maps the upper-case JSON keys PRACTICE and NOTICE onto these fields; a
     * missing key leaves the field null.
     */
    @SerializedName("PRACTICE")
    private NewCount practice;
    @SerializedName("NOTICE")
    private NewCount notice;

    public NewCount getNotice() {
        return notice;
    }

    public void setNotice(NewCount notice) {
        this.notice = notice;
    }

    public NewCount getPractice() {
        return practice;
    }

    public void setPractice(NewCount practice) {
        this.practice = practice;
    }


    public static class NewCount {
        /**
         * A long count, so values beyond the int range still fit.
         */
        private long bubble;
        private String title;

        public long getBubble() {
            return bubble;
        }

        public void setBubble(long bubble) {
            this.bubble = bubble;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

}
