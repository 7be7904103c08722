package J0;

import k2.FlowBean;

/**
 * Stand-in for the captcha SDK's flow controller: advance takes the flow's next step, ending it on
 * a pass (step 22) or else showing the challenge dialog at the config's height.
 */
public class FlowController {
    public boolean passed;
    public int dialogHeight;

    public void advance(FlowBean bean) {
        if (bean.step == 22) {
            passed = true;
        } else {
            dialogHeight = bean.config.dialogHeight;
        }
    }
}
