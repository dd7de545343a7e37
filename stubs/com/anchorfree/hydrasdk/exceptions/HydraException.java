// Stand-in for the Hydra VPN SDK's error, which can't be had here: written from its callers.
package com.anchorfree.hydrasdk.exceptions;

public class HydraException extends Exception {

    public HydraException(String message, Throwable cause) {
        super(message, cause);
    }
}
