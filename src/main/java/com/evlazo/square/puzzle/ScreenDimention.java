/*
 * Chooses one size value for the current screen at construction. It combines the screen-size class
 * from the Configuration with a density code from getScreenRes. In every size class the codes map
 * the same way (1 to 150, 2 to 200, 3 to 300, 5 to 400), except code 4. Code 4 gives 600 on small,
 * normal and xlarge screens but 265 on large ones. Only small screens also set smallScreen. An
 * undefined size class leaves size at its default of 0.
 */
package com.evlazo.square.puzzle;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

public class ScreenDimention
{
	private RefrenceWraper refrenceWrapper;
	private Activity activity;
	/**
	 * Holds the chosen value. It stays 0 when the size class matches none of the four cases.
	 */
	int size;
	/**
	 * Set for every small-layout screen, because getScreenRes returns only codes 1 to 5, and each
	 * of those sets the flag in the small branch.
	 */
	boolean smallScreen=false;
	public ScreenDimention(RefrenceWraper ref, Activity _activity)
	{
		refrenceWrapper=ref;
		activity=_activity;
		// Computed once here, so size does not follow a later configuration change unless
		// getScreenSize is called again.
		getScreenSize(activity);
	}
	
	
	
	/*** Screen Size ****/
	public void getScreenSize(Activity activity)
    {
        // Masking keeps only the size-class bits of screenLayout, which hold small, normal, large,
        // xlarge or undefined.
        int screenSize = activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        int val;
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        switch (screenSize)
        {
                case Configuration.SCREENLAYOUT_SIZE_SMALL:
                    val = getScreenRes();
                    switch (val)
                    {
                            case 1:
                                setValues(dm,150);
                                smallScreen=true;
                                break;
                            case 2:
                                setValues(dm,200);
                                smallScreen=true;
                                break;
                            case 3:
                                setValues(dm,300);
                                smallScreen=true;
                                break;
                            case 4:
                                setValues(dm,600);
                                smallScreen=true;
                                break;
                            case 5:
                                setValues(dm,400);
                                smallScreen=true;
                                break;
                            default:
                                    break;
                    }
                    break;
                case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                    val = getScreenRes();
                    switch (val)
                    {
                            case 1:
                                setValues(dm,150);
                                break;
                            case 2:
                                setValues(dm,200);
                                break;
                            case 3:
                                setValues(dm,300);
                                break;
                            case 4:
                                setValues(dm,600);
                                break;
                            case 5:
                                setValues(dm,400);
                                break;
                            default:
                                    break;
                    }
                    break;
                case Configuration.SCREENLAYOUT_SIZE_LARGE:
                    val = getScreenRes();
                    switch (val)
                    {
                            case 1:
                                setValues(dm,150);
                                break;
                            case 2:
                            	setValues(dm,200);
                                break;
                            case 3:
                            	setValues(dm,300);
                                break;
                            // This is the only entry that differs between size classes. For
                            // example, a large screen at 213 dpi gets code 4 and ends with size
                            // 265, while a normal screen at the same density gets 600.
                            case 4:
                            	setValues(dm,265);
                                break;
                            case 5:
                            	setValues(dm,400);
                                break;
                            default:
                                    break;
                    }
                    break;
                case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                    val = getScreenRes();
                    switch (val)
                    {
                            case 1:
                                setValues(dm,150);
                                break;
                            case 2:
                            	setValues(dm,200);
                                break;
                            case 3:
                            	setValues(dm,300);
                                break;
                            case 4:
                            	setValues(dm,600);
                                break;
                            case 5:
                            	setValues(dm,400);
                                break;
                            default:
                                    break;
                    }
                    break;
        }
    }
	
	/**
	 * Maps densityDpi to a code: low 1, medium 2, high 3, extra high 5, and any other value gives
	 * 4. For example, 480 dpi gives 4, so a normal screen gets size 600.
	 */
	private int getScreenRes()
    {
            // Reads the display through the activity stored by the constructor, not the one passed
            // to getScreenSize. The two are the same object when called from the constructor.
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // Densities are matched by exact equality. So 240 dpi gives code 3 and size 300 on a
            // normal screen, but 260 dpi falls to code 4 and jumps to 600.
            int density = metrics.densityDpi;
            int val;
            if (density == DisplayMetrics.DENSITY_HIGH)
            {
                    val = 3;
            }
            else if (density == DisplayMetrics.DENSITY_MEDIUM)
            {
                    val = 2;
            }
            else if (density == DisplayMetrics.DENSITY_LOW)
            {
                    val = 1;
            }
            else if (density == DisplayMetrics.DENSITY_XHIGH)
            {
                    val = 5;
            }
            else
            {
                    val = 4;
            }
            return val;
    }
	
	private void setValues(DisplayMetrics dm,int size)
	{
		this.size=size;
	}
}
