/*
 * Receives the OAID string once a lookup finishes. OAIDUtil1025 delivers it on the main thread.
 */
package com.garneria.common.interf;

public interface OaidListener {
    void OnGet(String oaid);
}
