/*
 * Models one ticket line: a product id, a quantity held in multiply, a unit price before tax, a
 * TaxInfo, a Properties bag of product attributes, and ItemOrderInfo lists of removed ingredients
 * and added supplements. Every constructor ends in init, which also resets the ticket link, ID and
 * discount and creates empty new, update and delete product lists. writeValues and readValues move
 * the line to and from database rows with different column layouts, with attributes stored as XML
 * bytes. Value getters combine price, multiply and the tax rate, and the print methods format
 * them, blanking most output for a next line. printNamePanier must run before isSans, isAvec,
 * printSansString and printAvecString, because only it recomputes the state they read.
 */
package com.telvozo.pos.ticket;

import com.telvozo.basic.BasicException;
import com.telvozo.data.loader.DataRead;
import com.telvozo.data.loader.DataWrite;
import com.telvozo.data.loader.SerializableRead;
import com.telvozo.data.loader.SerializableWrite;
import com.telvozo.format.Formats;
import com.telvozo.pos.util.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class TicketLineInfo implements SerializableWrite, SerializableRead, Serializable{
    
    private static final  long serialVersionUID = 6608012948284450199L;

    /**
     * Id of the owning ticket; init clears it to null and only setTicket or readValues set it.
     */
    private String m_sTicket;
    /**
     * Stays -1 until readValues or setID assigns a row id.
     */
    private int ID;
       
    /**
     * Quantity of the line; may be fractional, which printMultiply handles.
     */
    private double multiply;
    /**
     * Unit price excluding tax; getPriceTax and setPriceTax convert to and from the tax-inclusive
     * figure.
     */
    private double price;
    private TaxInfo tax;
    /**
     * Keys read here include product.name, product.taxcategoryid, product.categoryid,
     * product.attsetdesc, product.kitchen, product.service, product.vprice and product.texttip.
     */
    private Properties attributes;    
    private int productid;
    private List<ItemOrderInfo> listIngredients;
    private List<ItemOrderInfo> listSupplements;
    private List<ProductInfoExt> listProducts;
    /**
     * The new, update and delete lists start empty in init and are only read or replaced through
     * their accessors in this class.
     */
    private List<ProductInfoExt> listNew;
    private List<ProductInfoExt> listUpdate;
    private List<ProductInfoExt> listDelete;
    private Boolean menu;
    private int printerID;


    /**
     * taxAmount and htAmount are copied from columns 8 and 7 in readValues and are not recomputed
     * here; getTax derives its figure separately from price.
     */
    private double taxAmount;
    private double htAmount;
    /**
     * Stored by init but not used by any calculation here, which takes the rate from tax instead.
     */
    private double rate;
    /**
     * sans, avec and their strings are rebuilt only by printNamePanier.
     */
    private boolean sans;
    private boolean avec;
    private String sansString;
    private String avecString;
     /**
      * When true, printNamePanier returns a separator line and printMultiply, printPrice and
      * printValue return empty strings.
      */
     private boolean next;
    private String note ;
    private double discount;


    /**
     * The given Properties object is kept by reference, so later changes by the caller show up in
     * this line.
     */
    public TicketLineInfo(int productid, double dMultiply, double dPrice, TaxInfo tax, Properties props, List<ItemOrderInfo> listIngredients, List<ItemOrderInfo> listSupplements, Boolean menu, Double rate, List<ProductInfoExt> listProducts) {
        init(productid,null, dMultiply, dPrice, tax, props, listIngredients, listSupplements, menu, rate,  listProducts);
    }

    public TicketLineInfo(int productid, double dMultiply, double dPrice, TaxInfo tax, List<ItemOrderInfo> listIngredients, List<ItemOrderInfo> listSupplements, Boolean menu, Double rate, List<ProductInfoExt> listProducts) {    
        init(productid,null, dMultiply, dPrice, tax, new Properties(), listIngredients, listSupplements, menu, rate, listProducts);
    }
    /**
     * Properties rejects null values, so a null name or tax category id makes this constructor
     * throw a NullPointerException.
     */
    public TicketLineInfo(int productid, String productname, String producttaxcategory, double dMultiply, double dPrice, TaxInfo tax, List<ItemOrderInfo> listIngredients, List<ItemOrderInfo> listSupplements, Boolean menu, Double rate, List<ProductInfoExt> listProducts) {
        Properties props = new Properties();
        props.setProperty("product.name", productname);
        props.setProperty("product.taxcategoryid", producttaxcategory);
        init(productid,null, dMultiply, dPrice, tax, props, listIngredients, listSupplements, menu, rate, listProducts);
    }  
    
    /**
     * Builds a line with no product id (-1), null ingredient and supplement lists, menu false and
     * rate 0.
     */
    public TicketLineInfo(String productname, String producttaxcategory, double dMultiply, double dPrice, TaxInfo tax) {
        Properties props = new Properties();
        props.setProperty("product.name", productname);
        props.setProperty("product.taxcategoryid", producttaxcategory); 
        init(-1,null, dMultiply, dPrice, tax, props,null, null, false, 0.0,  null);
    }
    
    /** Creates a new instance of TicketLineInfo */
    public TicketLineInfo() {
        init(-1,null, 0.0, 0.0, null, new Properties(), null, null, false, 0.0, null);
    }

    /**
     * A null product gives pid -1 and leaves attributes untouched; otherwise name and tax category
     * are written into the caller's attributes object itself, so it must not be null then.
     */
    public TicketLineInfo(ProductInfoExt product, double dMultiply, double dPrice, TaxInfo tax, Properties attributes, List<ItemOrderInfo> listIngredients, List<ItemOrderInfo> listSupplements, Boolean menu, Double rate,List<ProductInfoExt> listProducts) {

        int pid;

        if (product == null) {
            pid = -1;
        } else {
            pid = product.getID();
            attributes.setProperty("product.name", product.getName());
            attributes.setProperty("product.taxcategoryid",product.getTaxCategoryID());
            // A category id of -1 means none, so no product.categoryid key is stored and
            // getProductCategoryID returns null.
            if(product.getCategoryid() != -1)
                attributes.setProperty("product.categoryid",product.getCategoryid()+"");
        }

        init(pid,null, dMultiply, dPrice, tax, attributes,listIngredients,listSupplements, menu,rate, listProducts);
        
    }
    
    public TicketLineInfo(ProductInfoExt oProduct, double dPrice, TaxInfo tax, Properties attributes, List<ItemOrderInfo> listIngredients, List<ItemOrderInfo> listSupplements, Boolean menu, Double rate, List<ProductInfoExt> listProducts) {    
        // Fixes the quantity at 1.0.
        this(oProduct, 1.0, dPrice, tax,attributes,listIngredients,listSupplements, menu,rate, listProducts);        
    }
    
    public TicketLineInfo(TicketLineInfo line) {
        // Clones attributes but shares tax and all list references with the source line; ticket
        // link, ID and discount are reset by init instead of copied.
        init( line.productid,null, line.multiply, line.price, line.tax, (Properties) line.attributes.clone(), line.listIngredients,line.listSupplements, line.menu,line.rate,  line.listProducts);
    }

    /**
     * attsetinstid is accepted but never stored.
     */
    private void init(int productid,String attsetinstid,double dMultiply, double dPrice, TaxInfo tax, Properties attributes, List<ItemOrderInfo> listIngredients, List<ItemOrderInfo> listSupplements, Boolean menu, Double rate,List<ProductInfoExt> listProducts) {
        
        this.productid = productid;
        this.multiply = dMultiply;
        this.price = dPrice;
        this.tax = tax;
        this.attributes = attributes; 
        m_sTicket = null;
        ID = -1;
        discount=0;
        this.listIngredients=listIngredients;
        this.listSupplements=listSupplements;
        this.listProducts=listProducts;
        this.listDelete= new ArrayList<>();
        this.listUpdate= new ArrayList<>();
        this.listNew= new ArrayList<>();
        this.menu=menu;
        this.rate=rate;


        
    }
    
    /**
     * Package-private, so only classes in this package can attach a line to a ticket.
     */
    void setTicket(String ticket) {
        m_sTicket = ticket;
    }
    public String getM_sTicket() {
        return m_sTicket;
    }

    @Override
    public void writeValues(DataWrite dp) throws BasicException {

        // Writes six columns: ticket id, product id, quantity, price, tax id and attribute XML;
        // ID, discount, note and next are not written. tax must be non-null here because its id is
        // read directly.
        dp.setString(1, m_sTicket);     
        dp.setInt(2, productid);
        dp.setDouble(3, multiply);
        dp.setDouble(4, price);
        dp.setString(5, tax.getId()); 
        
        try {
            ByteArrayOutputStream o = new ByteArrayOutputStream();
            // The XML form written here is the one readValues parses back with loadFromXML.
            attributes.storeToXML(o, "SampleApp", "UTF-8");
            dp.setBytes(6, o.toByteArray());
        } catch (IOException e) {
            // An IOException stores null bytes, which readValues turns back into empty attributes.
            dp.setBytes(6, null);
        }       
    } 

    @Override
    public void readValues(DataRead dr) throws BasicException {

        // This layout differs from writeValues: 1 ID, 2 ticket id, 3 to 11 line fields, 12 to 19
        // TaxInfo constructor arguments, 20 attribute XML. The ingredient, supplement and product
        // lists and rate are not read.
        ID = dr.getInt(1);
        m_sTicket = dr.getString(2);
        productid = dr.getInt(3);
        multiply = dr.getDouble(4);
        price = dr.getDouble(5);
        menu= dr.getBoolean(6);
        htAmount = dr.getDouble(7);
        taxAmount = dr.getDouble(8);
        next = dr.getBoolean(9);
        note = dr.getString(10);
        discount = dr.getDouble(11);


        tax = new TaxInfo(
                dr.getString(12),  dr.getString(13),  dr.getString(14),  dr.getString(15),  dr.getString(16), dr.getDouble(17) ,  dr.getBoolean(18)  , dr.getInt(19) );
        
        // A fresh Properties is created first, so null bytes leave the line with no attributes
        // rather than stale ones.
        attributes = new Properties();
        try {
            byte [] xml = dr.getBytes(20);
            if (xml != null) {
                attributes.loadFromXML(new ByteArrayInputStream(xml));
            }
        } catch (IOException e) {
        }
    }

    /**
     * Starts from the no-arg constructor, so the copy has ID -1, no ticket, discount 0, menu
     * false, rate 0 and null listProducts. Only attributes are cloned; tax and both item lists are
     * shared with this line.
     */
    public TicketLineInfo copyTicketLine() {
        TicketLineInfo l = new TicketLineInfo();
        l.productid = productid;
        l.multiply = multiply;
        l.price = price;
        l.tax = tax;
        l.attributes = (Properties) attributes.clone();
        l.listIngredients = listIngredients;
        l.listSupplements = listSupplements;
        
        
        return l;
    }
    
    public int getID() {
        return ID;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    /**
     * Returns the raw double with a minus sign and no currency formatting, e.g. a discount of 2.5
     * prints as "-2.5", and 0 prints as an empty string.
     */
    public String printDiscount() {
        if (discount == 0){
            return "";
        }else{
            return "-" + discount;
        }
    }

    public void setID(int ID) {
        this.ID = ID;
    }

     public int getProductID() {
        return productid;
     }
     
     public void setProductID(int value) {
        productid= value;
     }  
    
     public String getProductName() {
        return attributes.getProperty("product.name");
    }   
     
     public String getProductAttSetId() {
         return attributes.getProperty("product.attsetid");
     }

     public String getProductAttSetInstDesc() {
         return attributes.getProperty("product.attsetdesc", "");
     }
     
     /**
      * Null removes the key, since Properties cannot store null values.
      */
     public void setProductAttSetInstDesc(String value) {
         if(value == null){
             attributes.remove("product.attsetdesc");
         }else{
             attributes.setProperty("product.attsetdesc", value);
         }
     }
     
     public boolean isMenu() {
       // Getter qui renvoie le résultat de menu
        return menu;
    }
     
     public boolean isProductCom() {
         return false;
     }
     
     public String getProductTaxCategoryID() {
        return attributes.getProperty("product.taxcategoryid");
    }
     
     public void setProductTaxCategoryID(String taxID) {
        attributes.setProperty("product.taxcategoryid", taxID);
    }
     
     public String getProductCategoryID() {
         return attributes.getProperty("product.categoryid");
     }
    
    public double getMultiply() {
        return multiply;
    }
    
    public void setMultiply(double dValue) {
        multiply = dValue;
    }
    
    public double getPrice() {
        return price;
    }
    
    public void setPrice(double dValue) {
        price = dValue;
    }
    
    /**
     * Example: price 10.0 with a tax rate of 0.2 gives 10.0 × 1.2 = 12.0.
     */
    public double getPriceTax() {
        return price * (1.0 + getTaxRate());
    }      
    
    public void setPriceTax(double dValue) {
        // Inverse of getPriceTax: 12.0 with rate 0.2 stores 12.0 / 1.2 = 10.0 as the pre-tax
        // price.
        price = dValue / (1.0 + getTaxRate());
    }
    
    public TaxInfo getTaxInfo() {
        return tax;
    }
    
    public void setTaxInfo(TaxInfo value) {
        tax =  value;
    }

    public double getTaxAmount() {
        return taxAmount;
    }

    public void setTaxAmount(double taxAmount) {
        this.taxAmount = taxAmount;
    }

    public double getHtAmount() {
        return htAmount;
    }

    public void setHtAmount(double htAmount) {
        this.htAmount = htAmount;
    }

    public boolean isNext() {
        return next;
    }

    public void setNext(boolean next) {
        this.next = next;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getProperty(String key) {
        return attributes.getProperty(key);
    }     
    
    public String getProperty(String key, String defaultvalue) {
        return attributes.getProperty(key, defaultvalue);
    }     
    public void setProperty(String key, String value) {
        attributes.setProperty(key, value);
    }  

    public Properties getProperties() {
        return attributes;
    }

    public List<ItemOrderInfo> getListIngredients() {
        return listIngredients;
    }

    public void setListIngredients(List<ItemOrderInfo> listIngredients) {
        this.listIngredients = listIngredients;
    }

    public List<ProductInfoExt> getListNew() {
        return listNew;
    }

    public void setListNew(List<ProductInfoExt> listNew) {
        this.listNew = listNew;
    }

    public List<ProductInfoExt> getListUpdate() {
        return listUpdate;
    }

    public void setListUpdate(List<ProductInfoExt> listUpdate) {
        this.listUpdate = listUpdate;
    }

    public List<ProductInfoExt> getListDelete() {
        return listDelete;
    }

    public void setListDelete(List<ProductInfoExt> listDelete) {
        this.listDelete = listDelete;
    }

    public List<ItemOrderInfo> getListSupplements() {
        return listSupplements;
    }

    public void setListSupplements(List<ItemOrderInfo> listSupplements) {
        this.listSupplements = listSupplements;
    }

    public List<ProductInfoExt> getListProducts() {
        return listProducts;
    }

    public void setListProducts(List<ProductInfoExt> listProducts) {
        this.listProducts = listProducts;
    }

    public int getPrinterID() {
        return printerID;
    }

    public void setPrinterID(int printerID) {
        this.printerID = printerID;
    }



    /**
     * Groups both item lists first by carte id, then by product id; ingredients go into a
     * ProductOrder's ingredient list and supplements into its options list. Both lists must be
     * non-null. Example: ingredients (carte 1, product 5, A) and (carte 1, product 5, B) plus
     * supplement (carte 1, product 7, C) give one CarteOrder 1 holding product 5 with ingredients
     * [A, B] and product 7 with options [C].
     */
    public List<CarteOrder> getSupplementsMenu(){
        List<CarteOrder> cartes= new ArrayList<>();
        
        for (ItemOrderInfo ingredient : listIngredients ) {
            // The scan keeps the last matching index, but each carte id is added at most once, so
            // at most one entry can match.
            int found = -1;
            for (int i = 0; i < cartes.size(); i++) {
                if(ingredient.getIdCarte() == cartes.get(i).getId()){
                    found = i;
                }
            }
            if(found == -1){
                List<String> ingredients = new ArrayList<>();
                ingredients.add(ingredient.getNameSupplement());

                List<String>  options = new ArrayList<>();

                ProductOrder product = new ProductOrder(ingredient.getIdProduct(), ingredient.getNameProduct(), ingredients ,options);

                List<ProductOrder> products = new ArrayList<>();
                products.add(product);

                cartes.add(new CarteOrder(ingredient.getIdCarte(), ingredient.getNameCarte(), products));

            }else{
                int foundP = -1;
            
                for (int i = 0; i < cartes.get(found).getListProducts().size(); i++) {
                    if(ingredient.getIdProduct() == cartes.get(found).getListProducts().get(i).getId()){
                        foundP = i;
                    }              
                }
                if(foundP == -1){
                    List<String> ingredients = new ArrayList<>();
                    ingredients.add(ingredient.getNameSupplement());

                    List<String>  options = new ArrayList<>();
                    ProductOrder product = new ProductOrder(ingredient.getIdProduct(), ingredient.getNameProduct(), ingredients ,options);
                    cartes.get(found).getListProducts().add(product);

                }else{
                    cartes.get(found).getListProducts().get(foundP).getListIngredient().add(ingredient.getNameSupplement());
                }
            }
    
        }
        // Runs after the ingredient pass, so supplements join the cartes and products it already
        // created.
        for (ItemOrderInfo supplement : listSupplements ) {
            int found = -1;
            for (int i = 0; i < cartes.size(); i++) {
                if(supplement.getIdCarte() == cartes.get(i).getId()){
                    found = i;
                }
            }
            if(found == -1){
                List<String> ingredients = new ArrayList<>();
                List<String>  options = new ArrayList<>();
                options.add(supplement.getNameSupplement());

                ProductOrder product = new ProductOrder(supplement.getIdProduct(), supplement.getNameProduct(), ingredients ,options);

                List<ProductOrder> products = new ArrayList<>();
                products.add(product);

                cartes.add(new CarteOrder(supplement.getIdCarte(), supplement.getNameCarte(), products));
            }else{
                int foundP = -1;
            
                for (int i = 0; i < cartes.get(found).getListProducts().size(); i++) {
                    if(supplement.getIdProduct() == cartes.get(found).getListProducts().get(i).getId()){
                        foundP = i;
                    }              
                }
                if(foundP == -1){
                    List<String> ingredients = new ArrayList<>();
                     List<String>  options = new ArrayList<>();
                    options.add(supplement.getNameSupplement());

    
                    ProductOrder product = new ProductOrder(supplement.getIdProduct(), supplement.getNameProduct(), ingredients ,options);
                    cartes.get(found).getListProducts().add(product);

                }else{
                    cartes.get(found).getListProducts().get(foundP).getListOptions().add(supplement.getNameSupplement());
                }
            }
            
        }
        System.out.println("cartes :*************"+cartes.size());
        return cartes;
    }
    
    public double getTaxRate() {        
        // A line without TaxInfo counts as untaxed.
        return tax == null ? 0.0 : tax.getRate();
    } 
    
    
    public double getSubValue() {
        // Quantity times pre-tax price, e.g. 3 × 4.50 = 13.50; the discount is not subtracted here
        // or in getValue.
        return price * multiply;
    } 
    
    public double getTax() {
        // Example: 3 × 4.50 × 0.1 = 1.35.
        return price * multiply * getTaxRate();
    }  
    
    public double getValue() {
        return price * multiply;
    }
    
    public String printName() {
        // XML-encoded so the name can be inserted into XML output.
        return StringUtils.encodeXML(attributes.getProperty("product.name"));
    }
    public String printNamePanier() {
        // A next line returns the separator early, so sans, avec and their strings keep their
        // previous values.
        if(next) {
            return "---------Faire Suivre-------------";
        }else{
            // Both strings are reset on every call so repeated calls do not accumulate names; each
            // name is followed by ", ", e.g. A and B give "A, B, ".
            sansString="";
            avecString="";
            // Menu lines take names from the carte and product grouping of getSupplementsMenu;
            // other lines read the two item lists directly.
            if(isMenu()){
                for (CarteOrder carte : getSupplementsMenu()){
                    for(ProductOrder productPlat : carte.getListProducts() ){
                        for(String ingredient : productPlat.getListIngredient()){
                            sansString = sansString + ingredient+", ";
                            System.out.println("sans ***********"+ sans);
                        }
                        for(String option : productPlat.getListOptions()){
                            avecString = avecString + option+", ";
                        }
                    }
                }
            }else{
                for (ItemOrderInfo ingredient : getListIngredients()) {
                    sansString = sansString + ingredient.getNameSupplement()+", ";
                }
                for (ItemOrderInfo supplement : getListSupplements()) {
                    avecString = avecString + supplement.getNameSupplement()+", ";
                }
            }
            // The chain sets sans to whether sansString is non-empty and avec to whether
            // avecString is non-empty.
            if(sansString.length() > 0 && avecString.length() > 0 ) {
                sans =true;
                avec =true;
            }else if(sansString.length() > 0 && avecString.length() == 0){
                sans =true;
                avec =false;
            }else if(sansString.length() == 0 && avecString.length() > 0){
                sans =false;
                avec =true;
            }else{
                sans =false;
                avec =false;
            }
            return StringUtils.encodeXML(attributes.getProperty("product.name"));
        }       
        
    } 
    
    public String printMultiply() {
        if(next){
            return "";
        }else{
            // Whole quantities use the INT format, e.g. 2.0; others such as 1.5 use the DOUBLE
            // format.
            if (multiply == Math.round(multiply)) {
                return Formats.INT.formatValue(multiply);
            } else {
                return Formats.DOUBLE.formatValue(multiply);
            }
        }
        
    }
    
    public String printPrice() {
        if(next){
            return "";
        }else{
            return Formats.CURRENCY.formatValue(getPrice());
        }
    }
    
    public String printPriceTax() {
        // Unlike printPrice and printValue, this method and the tax and subtotal printers below
        // ignore next.
        return Formats.CURRENCY.formatValue(getPriceTax());
    }
    
    public String printTax() {
        return Formats.CURRENCY.formatValue(getTax());
    }
    
    public String printTaxRate() {
        return Formats.PERCENT.formatValue(getTaxRate());
    }      
    
    public String printSubValue() {
        return Formats.CURRENCY.formatValue(getSubValue());
    }
    
    public String printValue() {
        if(next){
            return "";
        }else{
            return Formats.CURRENCY.formatValue(getValue());
        }

    }

    public boolean isProductKitchen() {
        // Only the exact string "true" counts; a missing key gives false.
        return "true".equals(attributes.getProperty("product.kitchen"));
    }
    
    public boolean isProductService() {
        return "true".equals(attributes.getProperty("product.service"));
    }
    
    public boolean isProductVprice() {
        return "true".equals(attributes.getProperty("product.vprice"));
    }  

    public boolean isProductVerpatrib() {
        return false;
    }
    
    public String printTextTip() {
        // Returns null when no product.texttip attribute exists.
        return attributes.getProperty("product.texttip");
    }    
    
    public boolean isProductWarranty() {
        return false;
    }

    public boolean isSans() {
        return sans;
    }

    public boolean isAvec() {
        return avec;
    }


    public String printSansString() {
        // Reflects the ingredient names from the most recent printNamePanier call that did not
        // return early.
        return StringUtils.encodeXML("Sans: "+sansString) ;
    }
    public String printAvecString() {
        return StringUtils.encodeXML("Avec: "+avecString) ;
    }
}
