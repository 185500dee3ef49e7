/*
 * Holds the debug switch that AnimalApp passes to RxRetrofitApp.init.
 */
package cn.garsatec.com.animalhusbandry;

final public class DebugFlags {

	public static final boolean debugEnabled = Boolean.parseBoolean("true");

}
