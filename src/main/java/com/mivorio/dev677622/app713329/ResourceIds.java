package com.mivorio.dev677622.app713329;

final class ResourceIds {
    static final class StyleAttributes {
        /**
         * Indices: 0 fixToRatio flags, 1 ratioParent, 2 widthRatio, 3 heightRatio.
         */
        static final int[] AspectRatioImageView = R.styleable.AspectRatioImageView;
    }
}
