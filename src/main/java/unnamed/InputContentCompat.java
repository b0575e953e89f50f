package unnamed;

import android.content.ClipDescription;
import android.net.Uri;
import android.os.Build;
import android.view.inputmethod.InputContentInfo;

/**
 * Helper for accessing {@link android.view.inputmethod.InputContentInfo} in a
 * backward compatible fashion.
 */
public final class InputContentCompat {
    /**
     * Method set that each implementation needs to provide.
     */
    public interface InputContent {
        /**
         * Each implementation must return the values it was built with; the fallback stores them,
         * and the platform version reads them from the wrapped InputContentInfo.
         */
        Uri getContentUri();
        ClipDescription getDescription();
        Uri getLinkUri();
        void requestPermission();
        Object getInfoObject();
    }

    /**
     * Implementation backed by the platform
     * {@link android.view.inputmethod.InputContentInfo} object.
     */
    public static final class PlatformInputContent implements InputContentCompat.InputContent {

        public final InputContentInfo contentInfo;

        /**
         * Create a new instance using the Android
         * platform {@link android.view.inputmethod.InputContentInfo}.
         *
         * @param contentUri Content URI to be exposed from
         * @param description Metadata of the content
         * @param linkUri an optional link URI
         */
        public PlatformInputContent(Uri contentUri, ClipDescription description,
                Uri linkUri) {
            contentInfo = new InputContentInfo(contentUri, description, linkUri);
        }

        /**
         * Wrap an existing platform object.
         *
         * @param inputContentInfo the platform {@link android.view.inputmethod.InputContentInfo} object
         */
        public PlatformInputContent(Object inputContentInfo) {
            // Throws ClassCastException if the argument is not an InputContentInfo; wrap checks
            // for null and API level but not the type.
            contentInfo = (InputContentInfo) inputContentInfo;
        }

        @Override
        public Uri getContentUri() {
            return contentInfo.getContentUri();
        }

        @Override
        public ClipDescription getDescription() {
            return contentInfo.getDescription();
        }

        @Override
        public Uri getLinkUri() {
            return contentInfo.getLinkUri();
        }

        @Override
        public void requestPermission() {
            contentInfo.requestPermission();
        }

        @Override
        public Object getInfoObject() {
            return contentInfo;
        }
    }

    /**
     * Implementation that only stores the values, used on platforms without
     * {@link android.view.inputmethod.InputContentInfo}.
     */
    public static final class FallbackInputContent implements InputContentCompat.InputContent {

        public final Uri contentUri;
        public final ClipDescription description;
        public final Uri linkUri;

        /**
         * Create a new instance.
         *
         * @param contentUri Content URI to be exposed from
         * @param description Metadata of the content
         * @param linkUri an optional link URI
         */
        public FallbackInputContent(Uri contentUri, ClipDescription description,
                Uri linkUri) {
            this.contentUri = contentUri;
            this.description = description;
            this.linkUri = linkUri;
        }

        @Override
        public Uri getContentUri() {
            return contentUri;
        }

        @Override
        public ClipDescription getDescription() {
            return description;
        }

        @Override
        public Uri getLinkUri() {
            return linkUri;
        }

        /**
         * Does nothing: without the platform class there is no permission to grant.
         */
        @Override
        public void requestPermission() {
        }

        @Override
        public Object getInfoObject() {
            // Null means no platform object exists, which unwrap passes on to its caller.
            return null;
        }
    }

    public final InputContentCompat.InputContent mImpl;

    /**
     * Create a new {@link InputContentCompat} instance.
     *
     * @param contentUri Content URI to be exposed
     * @param description Metadata of the content
     * @param linkUri an optional link URI
     */
    public InputContentCompat(Uri contentUri, ClipDescription description,
            Uri linkUri) {
        // InputContentInfo is only available from API 25, so older versions store the plain values
        // instead.
        if (Build.VERSION.SDK_INT >= 25) {
            mImpl = new InputContentCompat.PlatformInputContent(contentUri, description, linkUri);
        } else {
            // Use backport on old platforms.
            mImpl = new InputContentCompat.FallbackInputContent(contentUri, description, linkUri);
        }
    }

    /**
     * Stores impl as given, with no null check.
     */
    public InputContentCompat(InputContentCompat.InputContent impl) {
        mImpl = impl;
    }

    /**
     * A supporting method to wrap a platform
     * {@link android.view.inputmethod.InputContentInfo}.
     * @param inputContentInfo {@code InputContentInfo} to be wrapped
     * @return a new {@link InputContentCompat} instance that is wrapping
     *         {@code inputContentInfo}, or {@code null} if the argument is {@code null}
     *         or the platform is older than API 25
     */
    public static InputContentCompat wrap(Object inputContentInfo) {
        if (inputContentInfo == null) {
            return null;
        }
        // The platform class cannot be used below API 25, so null is returned instead of a
        // fallback.
        if (Build.VERSION.SDK_INT < 25) {
            return null;
        }
        return new InputContentCompat(new PlatformInputContent(inputContentInfo));
    }

    /**
     * Return the wrapped contents as a {@link android.view.inputmethod.InputContentInfo} object.
     * @return wrapped {@link android.view.inputmethod.InputContentInfo} object if exists,
     *         {@code null} otherwise.
     */
    public Object unwrap() {
        return mImpl.getInfoObject();
    }

    /**
     * Delegates to {@link android.view.inputmethod.InputContentInfo#getContentUri()}
     */
    public Uri getContentUri() {
        return mImpl.getContentUri();
    }

    /**
     * Delegates to {@link android.view.inputmethod.InputContentInfo#getDescription()}
     */
    public ClipDescription getDescription() {
        return mImpl.getDescription();
    }

    /**
     * Delegates to {@link android.view.inputmethod.InputContentInfo#getLinkUri()}
     */
    public Uri getLinkUri() {
        return mImpl.getLinkUri();
    }

    /**
     * Delegates to {@link android.view.inputmethod.InputContentInfo#requestPermission()}.
     * Fallback implementation is not provided.
     */
    public void requestPermission() {
        mImpl.requestPermission();
    }
}
