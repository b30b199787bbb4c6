/*
 * Holds one backlink record: the constructor stores each argument in a final field as given, with
 * no checks, and each getter returns its field unchanged, so an instance never reassigns its
 * fields after construction.
 */
package com.calnobex.backlinks.impl.blex;

import com.calnobex.commons.io.utils.ip.data.IP;
import com.calnobex.commons.util.UnicodeURL;

import java.util.Date;

public class BlexRequestResult
{
  private final UnicodeURL backlinkUrl;
  private final UnicodeURL anchorUrl;
  private final String anchorText;
  private final UnicodeURL imageUrl;
  private final String sourceTitle;
  private final Date foundDate;
  private final Date checkDate;
  private final boolean text;
  private final boolean nofollow;
  private final IP domainIp;
  private final int internalLinks;
  private final int externalLinks;

  /**
   * The two counts arrive as externalLinks then internalLinks, the reverse of the field order
   * above, so a caller that swaps them gets the values under the wrong getters; null arguments are
   * stored as is.
   */
  public BlexRequestResult(UnicodeURL url, UnicodeURL anchorLocation, String anchor, UnicodeURL image, String title, Date firstIndexedDate, Date lastCheckedDate, boolean text, boolean nofollow, IP ip, int externalLinks, int internalLinks)
  {
    this.backlinkUrl = url;
    this.anchorUrl = anchorLocation;
    this.anchorText = anchor;
    this.imageUrl = image;
    this.sourceTitle = title;
    this.checkDate = lastCheckedDate;
    this.foundDate = firstIndexedDate;
    this.text = text;
    this.nofollow = nofollow;
    this.domainIp = ip;
    this.externalLinks = externalLinks;
    this.internalLinks = internalLinks;
  }

  public UnicodeURL getBacklinkUrl()
  {
    return this.backlinkUrl;
  }

  public UnicodeURL getAnchorUrl() {
    return this.anchorUrl;
  }

  public UnicodeURL getImageUrl() {
    return this.imageUrl;
  }

  public String getAnchorText() {
    return this.anchorText;
  }

  public String getSourceTitle() {
    return this.sourceTitle;
  }

  public Date getFoundDate() {
    return this.foundDate;
  }

  public Date getCheckDate() {
    return this.checkDate;
  }

  public boolean isText() {
    return this.text;
  }

  public boolean isNofollow() {
    return this.nofollow;
  }

  public IP getDomainIp() {
    return this.domainIp;
  }

  /**
   * Returns the value given as the constructor's eleventh argument.
   */
  public int getExternalLinks() {
    return this.externalLinks;
  }

  /**
   * Returns the value given as the constructor's twelfth and last argument.
   */
  public int getInternalLinks() {
    return this.internalLinks;
  }
}
