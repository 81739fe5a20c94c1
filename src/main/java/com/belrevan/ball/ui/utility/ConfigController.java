/*
 * Singleton that, on its first getInstance call, downloads an XML document through
 * XmlHandler.getXML from Strings.CONFIG_URL. It copies the attributes of the root's Mamoball
 * children into a single GameConfig held in a static field. The public queries answer version,
 * activity, update and notice questions from that object. Integer flags count as true only when
 * they equal 1.
 */
package com.belrevan.ball.ui.utility;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;
import com.belrevan.ball.constant.Strings;
import com.belrevan.ball.model.GameConfig;

import java.io.InputStream;
import java.util.Iterator;

public class ConfigController {
    private static ConfigController instance = null;
    private static final String CONFIG_URL = Strings.CONFIG_URL;

    /**
     * Static and set once, by the constructor; every accessor reads it.
     */
    private static GameConfig mGameConfig = null;

    public static ConfigController getInstance() {
        if(instance == null) {
            instance = new ConfigController();
        }
        return instance;
    }

    private ConfigController() {
        // The download and parsing run synchronously on the thread that first calls getInstance.
        mGameConfig = checkConfigXml();
    }

    private GameConfig checkConfigXml() {
        GameConfig data = null;
        try{

            XmlReader xml = new XmlReader();
            InputStream is = XmlHandler.getXML(CONFIG_URL);
            XmlReader.Element xml_element = xml.parse(is);
            xml_element.getChildByName("Game");

            // Each matching child overwrites the same GameConfig, so when several Mamoball
            // elements exist, the last one wins.
            Array<XmlReader.Element> level  = xml_element.getChildrenByName("Mamoball");
            Iterator<XmlReader.Element> iterator_level = level.iterator();
            // With no Mamoball children, this GameConfig is returned with none of its setters
            // called.
            data= new GameConfig();
            while(iterator_level.hasNext()){
                XmlReader.Element mamoballElement = iterator_level.next();
                data.setAndroidVersion(mamoballElement.getIntAttribute("androidVersion"));
                data.setIosVersion(mamoballElement.getIntAttribute("iosVersion"));
                data.setIsActive(mamoballElement.getIntAttribute("isActive"));
                data.setNeedUpdate(mamoballElement.getIntAttribute("needUpdate"));
                data.setReason((mamoballElement.getAttribute("reason").toString()));
                data.setShowNotice(mamoballElement.getIntAttribute("showNotice"));
                data.setNotice(mamoballElement.getAttribute("notice").toString());
            }
            return data;
        }catch(Exception e){
            // A failure before the GameConfig is created leaves the result null, and the accessors
            // then throw NullPointerException. A failure inside the loop returns a partly filled
            // object.
            e.printStackTrace();
        }
        return data;
    }

    public boolean isActive() {
        return mGameConfig.getIsActive() == 1;
    }


    public boolean amIUseLastVersion() {
        boolean amIUseLastVersion = true;
        // Any application type that is not Android is checked against the iOS version.
        if (Gdx.app.getType() == Application.ApplicationType.Android) {
            // For example, a configured version of 12 against a bundle version of 11 gives false,
            // while an equal or lower configured version keeps the result true.
            if (mGameConfig.getAndroidVersion() > Preference.getInstance().getBundleVersion()) {
                amIUseLastVersion = false;
            }
        } else {
            if (mGameConfig.getIosVersion() > Preference.getInstance().getBundleVersion()) {
                amIUseLastVersion = false;
            }
        }

        return amIUseLastVersion;
    }

    public boolean needHardUpdate() {
        return mGameConfig.getNeedUpdate() == 1;
    }

    public boolean needShowNotice() {
        return mGameConfig.getShowNotice() == 1;
    }

    public String getNotice() {
        return mGameConfig.getNotice();
    }

    public String getReason() {
        return mGameConfig.getReason();
    }
}
