/*
 * Wraps a single PageId reference in a final field named service.
 */
package app.call2;

import app.audio2.PageId;

public final class ServiceHolder
{
    public final PageId service;
    
    public ServiceHolder(final PageId service) {
        this.service = service;
    }
}
