package J0;

import k2.k_2;

/**
 * Stand-in for the captcha SDK's flow controller: f takes the flow's next step, ending it on a
 * pass (step 22) or else showing the challenge dialog at the config's height.
 */
public class d_2 {
    public boolean passed;
    public int dialogHeight;

    public void f(k_2 bean) {
        if (bean.a == 22) {
            passed = true;
        } else {
            dialogHeight = bean.f.f;
        }
    }
}
