package com.vivo.mobilead.nnative.viewcallback;

/** Stand-in for the vivo ad SDK's S9View: a marker of its view kinds. */
public interface S9View {
}
