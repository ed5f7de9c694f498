/*
 * Plain data holder for a set of buttons: a button type plus a list of entries. Each entry carries
 * an index, a label, a second label named buttonChecked, and checked and can-check flags.
 */
package sapling.motionmodule.model;

import java.util.List;

public class CheckhListModel {
    String buttonType;
    List<ButtonListEntity> buttonList;

    public String getButtonType() {
        return buttonType;
    }

    public void setButtonType(String buttonType) {
        this.buttonType = buttonType;
    }

    public List<ButtonListEntity> getButtonList() {
        return buttonList;
    }

    public void setButtonList(List<ButtonListEntity> buttonList) {
        this.buttonList = buttonList;
    }

    public static class ButtonListEntity {
        int buttonIndex;
        String button;
        String buttonChecked;
        boolean checked;
        boolean canCheck;

        /**
         * The index is stored as an int but returned as a decimal string, so 3 comes back as "3",
         * the same string form that setFeedAction takes for buttonIndex.
         */
        public String getButtonIndex() {
            return "" + buttonIndex;
        }

        public void setButtonIndex(int buttonIndex) {
            this.buttonIndex = buttonIndex;
        }

        public String getButton() {
            return button;
        }

        public void setButton(String button) {
            this.button = button;
        }

        public String getButtonChecked() {
            return buttonChecked;
        }

        public void setButtonChecked(String buttonChecked) {
            this.buttonChecked = buttonChecked;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public boolean isCanCheck() {
            return canCheck;
        }

        public void setCanCheck(boolean canCheck) {
            this.canCheck = canCheck;
        }
    }

}
