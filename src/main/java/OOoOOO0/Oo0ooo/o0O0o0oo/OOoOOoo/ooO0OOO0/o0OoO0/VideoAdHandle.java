package OOoOOO0.Oo0ooo.o0O0o0oo.OOoOOoo.ooO0OOO0.o0OoO0;

/** A module that the host hands out as ServiceLocator.videoAdHandle: it says whether a video ad can show for a platform and type. */
public interface VideoAdHandle {
    boolean isAvailable(String platform, String adType, boolean a, boolean b, boolean c);
}
