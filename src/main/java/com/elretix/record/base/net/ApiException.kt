/*
 * Unchecked exception carrying a server error message, which may be null.
 */
package com.elretix.record.base.net

class ApiException(msg: String?) : RuntimeException(msg)
