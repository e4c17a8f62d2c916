/*
 * Gives a holder access to the PageSource it fetches splash pages from.
 */
package app.di.account;

interface PageProvider {
    PageSource getSource();
}
