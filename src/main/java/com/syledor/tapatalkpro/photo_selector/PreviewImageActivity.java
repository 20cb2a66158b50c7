package com.syledor.tapatalkpro.photo_selector;

import com.syledor.tools.SyledorGalleryActivity;

/**
 * Full-screen preview of picked images; the same pager as the gallery ("data" = image URIs).
 */
public class PreviewImageActivity extends SyledorGalleryActivity {
}
