/*
 * Three callbacks that report a lookup's start, its found-or-not result, or its failure.
 */
package in.peldatra.pgdca.Interface;

public interface OnReferalCodeListener 
{
    void onStart();
    void onSuccess(boolean found);
    void onFailure();
}
