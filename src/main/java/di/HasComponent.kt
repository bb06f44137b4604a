/*
 * Lets an application or activity expose its dependency component to fragments.
 */
package di

interface HasComponent<T> {
    val component: T
}
