package com.vivo.advv.vaf.virtualview.core;

/** Stand-in for the template library's IContainer: the native view that holds a template's root virtual view. */
public interface IContainer {
    ViewBase getVirtualView();
}
