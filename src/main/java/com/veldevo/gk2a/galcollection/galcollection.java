/*
 * Starts the game: start builds Main with the browser flag from the constructor, and later
 * lifecycle calls forward to it.
 */
package com.veldevo.gk2a.galcollection;

import com.veldevo.gk2a.GalSDK.GalMidlet;

/**
 * ギャルズコレクションのMIDLet
  * 
  * @see GalMidlet
  */
public final class galcollection extends GalMidlet {

	Main c;
	int fromBrowser;

    public galcollection(int fB){
        fromBrowser=fB;
    }
    
    public void setLaunchBrowser(int fB){
        // Does nothing before start, while c is still null; start then uses the constructor's
        // value.
        if(c!=null) c.setLaunchBrowser(fB);
    }

    @Override
	public void start() {
		c = new Main(this, fromBrowser);
	}
    
    /**
     * Uses c directly, so start must run before startApp and pauseApp.
     */
    public void startApp(){
        c.resumeKeyClear();
        c.resume();
    }
    
    public void pauseApp(){
        c.resumeKeyClear();
    }
}
