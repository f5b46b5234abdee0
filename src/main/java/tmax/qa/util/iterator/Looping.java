/*
 * Declares an empty public class with no fields or methods.
 */
package tmax.qa.util.iterator;

public class Looping {

}
