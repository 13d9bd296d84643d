/** Stand-in for the BidMachine SDK's ad type (not served): the type the ad-quality SDK looks for inside a mediator's ad; it serves no ad. */
package io.bidmachine;

public interface BidMachineAd {
}
