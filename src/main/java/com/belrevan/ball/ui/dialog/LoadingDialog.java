/*
 * Shows a loading label and a progress bar that cannot be cancelled or moved between screens. The
 * bar advances by itself over frames, and setProgress resets both the frame counter and the bar to
 * a given value.
 */
package com.belrevan.ball.ui.dialog;

import com.belrevan.ball.BaseDialog;
import com.belrevan.ball.constant.Strings;
import com.belrevan.ball.ui.utility.UI;
import com.belrevan.ball.ui.view.Label;
import com.belrevan.ball.ui.view.ProgressBar;

public class LoadingDialog extends BaseDialog {

    private ProgressBar pb;

    private int mProgress;

    public LoadingDialog() {
        setMovableBetweenScreens(false);
        setCancelable(false);
        pb = new ProgressBar();

        // add row
        row().fillX().expandX();
        add(new Label(Strings.LOADING));

        row().padTop(UI.px(20));
        add(pb).expandX().fillX();

        this.getStyle().stageBackground = UI.DIALOG_DIM_BACKGROUND;
    }

    @Override
    public float getPrefWidth() {
        return UI.px(400);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // For example, after setProgress(20), frames raise the counter to 21 through 30, and at 30
        // the bar is advanced by one from its current value.
        mProgress++;
        if (mProgress % 10 == 0) {
            pb.setProgress(pb.getProgress() + 1);
        }
    }

    public void setProgress(int val) {
        mProgress = val;
        pb.setProgress(val);
    }
}
