package com.vivo.mobilead.nnative.viewcallback;

/** Stand-in for the vivo ad SDK's S1View marker of clickable ad widgets. */
public interface S1View {
}
