/*
 * Joins DataViewBinder and RaceDataListener into one interface that adds no members.
 */
package ui

interface RaceDataView : DataViewBinder, RaceDataListener
