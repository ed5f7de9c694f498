/*
 * Builds a Fresco image request for a SimpleDraweeView step by step. newBuilderWithDraweeView
 * fixes the view, the setters record the scale type, address and target size, and build applies
 * them. Nothing touches the view until build runs. build sets the scale type on the view's
 * hierarchy and then swaps in a new controller for the request.
 */
package com.selnevo.leappplayer.base;

import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * Loads an image into a SimpleDraweeView with a scale type and, when a target size is given,
 * decoded at that size.
 */
public class FrescoLoadUtils {

    public static class Builder {
        private final SimpleDraweeView draweeView;
        private ScalingUtils.ScaleType scaleType;
        private String uriStr;
        private int targetWidth;
        private int targetHeight;

        private Builder(SimpleDraweeView draweeView) {
            this.draweeView = draweeView;
        }

        public static Builder newBuilderWithDraweeView(SimpleDraweeView draweeView) {
            return new Builder(draweeView);
        }

        public Builder setScaleType(ScalingUtils.ScaleType scaleType) {
            this.scaleType = scaleType;
            return this;
        }

        public Builder setUriStr(String uriStr) {
            this.uriStr = uriStr;
            return this;
        }

        public Builder setTargetWidth(int targetWidth) {
            this.targetWidth = targetWidth;
            return this;
        }

        public Builder setTargetHeight(int targetHeight) {
            this.targetHeight = targetHeight;
            return this;
        }

        public void build() {
            // A null scale type leaves whatever scale type the hierarchy already has.
            if (scaleType != null) {
                draweeView.getHierarchy().setActualImageScaleType(scaleType);
            }
            // an empty address loads nothing and leaves the view empty
            ImageRequestBuilder request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(uriStr == null ? "" : uriStr));
            // Resizing needs both sizes. For example, width 300 with height 0 (the default when
            // setTargetHeight is never called) decodes the image at full size.
            if (targetWidth > 0 && targetHeight > 0) {
                request.setResizeOptions(new ResizeOptions(targetWidth, targetHeight));
            }
            // Passing the current controller lets Fresco reuse it for the new request instead of
            // building another.
            draweeView.setController(Fresco.newDraweeControllerBuilder()
                    .setOldController(draweeView.getController())
                    .setImageRequest(request.build())
                    .build());
        }
    }
}
