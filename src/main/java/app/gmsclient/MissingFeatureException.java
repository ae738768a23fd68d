/*
 * Unsupported-operation exception that carries the missing FeatureInfo and builds its message as
 * "Missing " followed by that feature's string form.
 */
package app.gmsclient;

import gmscommon.FeatureInfo;

/**
 * Exception naming a feature that is missing.
 */
public final class MissingFeatureException extends UnsupportedOperationException {

    public final FeatureInfo feature;

    public MissingFeatureException(FeatureInfo feature) {
        this.feature = feature;
    }

    @Override
    public final String getMessage() {
        return "Missing " + feature;
    }
}
