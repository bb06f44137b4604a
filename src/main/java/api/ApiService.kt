/*
 * An API service interface that declares no calls and is provided by the app component.
 */
package api

interface ApiService
