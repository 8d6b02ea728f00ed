/*
 * Empty subclass that adds nothing beyond PublicActivity's inherited behaviour.
 */
package com.dz.coca.activitys.publicAct;

public class PublicChildActivity extends PublicActivity {
}
