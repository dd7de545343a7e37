// Stand-in for the Hydra VPN SDK's callback type, which can't be had here: written from its callers.
package com.anchorfree.hydrasdk.a;

import com.anchorfree.hydrasdk.exceptions.HydraException;

/** Receives an SDK call's answer: the result, or the error. */
public interface b_2<T> {

    void a(T result);

    void a(HydraException e);
}
