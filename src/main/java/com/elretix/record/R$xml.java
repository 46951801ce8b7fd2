/*
 * Holds three int identifiers for XML resources, each a distinct constant with no logic.
 */
package com.elretix.record;

public final class R$xml {
    private R$xml() {
    }

    public static final int backup_rules = 2131951616;
    public static final int data_extraction_rules = 2131951617;
    public static final int file_paths = 2131951618;
}
