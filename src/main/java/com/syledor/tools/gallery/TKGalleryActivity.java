package com.syledor.tools.gallery;

import com.syledor.tools.SyledorGalleryActivity;

/**
 * The gallery under its second name; it shows the same pages as SyledorGalleryActivity.
 */
public class TKGalleryActivity extends SyledorGalleryActivity {
}
