/*
 * Payload-free event; receivers respond to its type alone.
 */
package com.cynotor.app.eventbus;

public class UpdateMyFragmentUi {

    public UpdateMyFragmentUi(){
    }

}
