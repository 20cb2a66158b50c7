// Stand-in for play-services-awareness (not served): the options of the Awareness API.
package com.google.android.gms.awareness;

import com.google.android.gms.common.api.Api;

public class AwarenessOptions implements Api.ApiOptions.Optional {
}
