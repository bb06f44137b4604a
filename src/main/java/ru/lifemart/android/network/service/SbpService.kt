/*
 * A service interface that declares no calls and is provided by the app component.
 */
package ru.lifemart.android.network.service

interface SbpService
