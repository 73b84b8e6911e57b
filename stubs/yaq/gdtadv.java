package yaq;

/** Stand-in for yaq.gdtadv, the GDT ad SDK's native bridge (native code no registry serves): no library, no result. */
public class gdtadv {
    public static Object getobjresult(int id, int arg) {
        return null;
    }

    public static int getIresult(int id, int arg) {
        return 0;
    }

    public static Object getobjresult(int id, int arg, Object obj) {
        return null;
    }
}
