/*
 * Holds a seven-entry attribute id array for a toggle button together with index constants 0 to 6,
 * each selecting one entry of that array, as used for styleable attribute lookups.
 */
package unnamed;

public final class ResourceIds {
    public static final class ToggleButtonStyleable 
    {
        public static final int[] ToggleButton = {
        	2130903563,
        	2130903564,
        	2130903565,
        	2130903566,
        	2130903567,
        	2130903568,
        	2130903569
        };

        public static final int ToggleButton_tbAnimate = 0;

        public static final int ToggleButton_tbAsDefaultOn = 1;

        public static final int ToggleButton_tbBorderWidth = 2;

        public static final int ToggleButton_tbOffBorderColor = 3;

        public static final int ToggleButton_tbOffColor = 4;

        public static final int ToggleButton_tbOnColor = 5;

        public static final int ToggleButton_tbSpotColor= 6;

    }
	

}
