/*
 * Contract for loading a list: a first request, a next-page request, and whether more pages
 * remain.
 */
package com.lanbevo.doctor.base.net;

public interface ListPagerRequestListener {

    public void requestIndex();

    public void requestNext();

    public boolean hasMore();
}
