package app.core.common.base.util;

import app.display.DensityUtil2;

/** The dp converter under the name LoadingView calls. */
public class DisplayUtil extends DensityUtil2 {
}
