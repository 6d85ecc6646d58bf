/*
 * Opens store pages with ACTION_VIEW intents, choosing the store from the StoreType flags.
 * startReview opens this app's review page and downloadFreeApps opens a catalogue page.
 * playStoreLink only returns the matching product link as a string for callers to use. Both
 * launching methods catch ActivityNotFoundException and print it rather than propagating it.
 */
package com.evlazo.square.puzzle;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class ReviewHandler 
{
	   private static String googleReviewURL ="market://details?id=com.evlazo.square.puzzle";
       private static String amazonReviewURL ="http://www.amazon.com/gp/mas/dl/android?p=com.evlazo.square.puzzle";
       private static String samsungReviewUrl="samsungapps://ProductDetail/com.evlazo.square.puzzle";

       public static void startReview(Context context)
       {
               // ACTION_VIEW lets the system pick the app for the URL. If no app can handle it,
               // the tap opens nothing.
               Intent browserIntent = new     Intent(Intent.ACTION_VIEW,Uri.parse(getReviewURL()));
               // setFlags replaces any flags set earlier, and addFlags then ORs the read and write
               // URI permission flags on top.
               browserIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
       		   browserIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
               try {
                      context.startActivity(browserIntent);
               } catch (ActivityNotFoundException e) {
                      e.printStackTrace();
               }
       }

       public static void downloadFreeApps(Activity activity)
       {
    		  Intent browserIntent=null;
              // GOOGLE and OTHERS open the same page. The checks run in order, so if several flags
              // are set the earliest match wins.
              if(StoreType.GOOGLE || StoreType.OTHERS)
              {
                     browserIntent = new     Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/developer?id=Example%20Studio&hl=en"));
              }
              else if(StoreType.SAMSUNG)
              {
            	  
           		 browserIntent = new Intent(Intent.ACTION_VIEW,Uri.parse("samsungapps://ProductDetail/com.evlazo.square.puzzle"));
              }
              else if(StoreType.AMAZON)
              {
                     browserIntent = new     Intent(Intent.ACTION_VIEW,Uri.parse("http://tinyurl.com/m4sbvke"));
              }
              
              browserIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      		  browserIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
              try {
                     activity.startActivity(browserIntent);
              } catch (ActivityNotFoundException e) {
                     e.printStackTrace();
              }
       }

       public static String playStoreLink()
       {
              // Checked in the order Samsung, then Amazon, with Google as the fallback. For
              // example, with neither Samsung nor Amazon set, the Google details link is returned.
              return StoreType.SAMSUNG ? "samsungapps://ProductDetail/com.evlazo.square.puzzle" : StoreType.AMAZON ? "http://www.amazon.com/gp/mas/dl/android?p=com.evlazo.square.puzzle" : "https://play.google.com/store/apps/details?id=com.evlazo.square.puzzle";
       }

       /**
        * Uses the same precedence as playStoreLink: Samsung first, then Amazon, otherwise the
        * Google market URI. Every path assigns one of the three review URLs.
        */
       public static String getReviewURL()
       {
              String stringUrl=samsungReviewUrl;
              if(StoreType.SAMSUNG)
              {
            	  stringUrl=samsungReviewUrl;
              }
              else if(StoreType.AMAZON)
              {
                     stringUrl=amazonReviewURL;
              }
              else
              {
                     stringUrl=googleReviewURL;
              }
             
              return stringUrl;
       }
}
