package com.vivo.mobilead.nnative.viewcallback;

/** Stand-in for the vivo ad SDK's S8View: a marker of its view kinds. */
public interface S8View {
}
