// Stand-in for the Umeng update SDK (an outside service): update details (never given, as there is no update).
package com.umeng.update;

/**
 * No fields, unlike Umeng's, which carries the version and update log.
 */
public class UpdateResponse {
}
