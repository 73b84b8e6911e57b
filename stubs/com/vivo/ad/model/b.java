package com.vivo.ad.model;

/** Stand-in for the vivo ad SDK's ad model (com.vivo.ad.model.b): the values of one ad, as the SDK filled them in. */
public class b {
    public String id;
    public int n, l;
    public boolean video;
    public y app, g;
    public Object f;

    public String M() { return id; }

    public int n() { return n; }

    public int l() { return l; }

    public boolean i0() { return video; }

    public y K() { return app; }

    public y g() { return g; }

    public Object f() { return f; }
}
