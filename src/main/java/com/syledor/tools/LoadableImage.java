/*
 * Adds no members to HostCallbacks, so implementing it means implementing HostCallbacks.
 */
package com.syledor.tools;

public interface LoadableImage extends HostCallbacks{

}
