/*
 * One-method callback that a module calls once it is done.
 */
package OOoOOO0.Oo0ooo.o0O0o0oo.OOoOOoo.ooO0OOO0.oooO0o;

public interface FinishListener {
    void onFinish();
}
