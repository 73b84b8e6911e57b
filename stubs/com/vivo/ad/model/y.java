package com.vivo.ad.model;

/** Stand-in for the vivo ad SDK's ad part model (com.vivo.ad.model.y): its JSON text (u) and its name (e). */
public class y {
    public String json, name;

    public String u() { return json; }

    public String e() { return name; }
}
