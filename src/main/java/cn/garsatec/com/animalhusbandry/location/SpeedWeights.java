/*
 * Holds one shared, writable array of five rising weights, 0.1 to 0.8.
 */
package cn.garsatec.com.animalhusbandry.location;

public class SpeedWeights {

    public static float[] weights = {0.1f, 0.2f, 0.4f, 0.6f, 0.8f};
}
