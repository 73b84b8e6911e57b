package ad.splash.view;

/** The loader of a splash ad's material: released with the other helpers. */
public class SplashLoader {
    public boolean released;

    public void release() {
        released = true;
    }
}
